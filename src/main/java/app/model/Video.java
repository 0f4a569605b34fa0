package app.model;

import java.io.Serializable;

/**
 * One video of a folder, as MediaStore describes it. Serializable, so that lists of it travel to
 * the player in an Intent.
 */
public class Video implements Serializable {
    /** Its MediaStore row id. */
    public long id;
    public String name;
    public String path;
    public String size;
    public String dateModified;
    /** Length in milliseconds. */
    public long duration;

    /** The length as minutes and seconds: 65000 ms is "1:05". */
    public String getDuration() {
        long seconds = duration / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
