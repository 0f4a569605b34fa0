package app.model;

/**
 * One video folder of the folder list: its MediaStore bucket id and name, the path of its newest
 * video (the thumbnail) and its video count, as text.
 */
public class FolderItem {
    public String id;
    public String name;
    public String thumbUrl;
    public String videoCount;
}
