/*
 * A mutable data holder for one track: ids, name, artist, duration, image and file URIs, cover
 * URL, progress, favourite markers and two UI selection flags. All state is read and written only
 * through plain getters and setters, none of which validate or derive values. The full constructor
 * sets everything except the selection flags. The no-argument constructor and the copy constructor
 * both leave every field at its Java default.
 */
package com.telrivan.bookdosepath.play.model.Pojo;

import android.net.Uri;
import android.util.Log;

public class Song {
    private String Name;
    private long ID, duration;
    private String Aid, Artist, Cover_image_url;
    private Uri Imagepath, File_path;
    /**
     * Is_fav (an int) and favourite (a boolean) are separate fields, and no setter or constructor
     * keeps them in agreement; change both if both are read.
     */
    private int Is_fav, Progress;
    /**
     * isSelected and isSelectedListCard start false, and only their setters change them.
     */
    private boolean favourite, songListCard, isSelected = false, isSelectedListCard = false;


    /**
     * The Artist argument is stored in the Artist field, so getArtist() returns whatever was passed
     * here. Every field except the two selection flags is set, and those stay false.
     */
    public Song(long ID, String Aid, long duration, String Name, String Artist, Uri Imagepath, Uri Filepath, String Cover_image_url, int Progress, int Is_fav, boolean favourite, boolean songListCard) {
        this.Name = Name;
        this.ID = ID;
        this.Aid = Aid;
        this.Artist=Artist;
        this.Imagepath = Imagepath;
        this.File_path = Filepath;
        this.Cover_image_url = Cover_image_url;
        this.Is_fav = Is_fav;
        this.Progress= Progress;
        this.duration=duration;
        this.favourite = favourite;
        this.songListCard = songListCard;
    }



    public String getAid() {
        return Aid;
    }

    public String getArtist() {
        return Artist;
    }

    public String getCover_image_url() {
        return Cover_image_url;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Returns the boolean flag only; the int marker comes from getIs_fav().
     */
    public boolean getFavourite() {
        return favourite;
    }

    public Uri getFile_path() { return File_path; }

    public long getID() { return ID; }

    public Uri getImagepath() {
        return Imagepath;
    }

    public int getIs_fav() {
        return Is_fav;
    }

    public String getName() { return Name; }

    public int getProgress() {
        return Progress;
    }

    public boolean getSongListCard() {return songListCard;}

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSelectedListCard() {
        return isSelectedListCard;
    }

    public void setAid(String aid) {
        this.Aid = aid;
    }

    public void setArtist(String artist) {
        this.Artist = artist;
    }

    public void setCover_image_url(String cover_image_url) {
        this.Cover_image_url = cover_image_url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setFile_path(Uri file_path) {
        this.File_path = file_path;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setImagepath(Uri imagepath) {
        this.Imagepath = imagepath;
    }

    public void setIs_fav(int is_fav) {
        this.Is_fav = is_fav;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setProgress(int progress) {
        this.Progress = progress;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setSelectedListCard(boolean selected) { isSelectedListCard = selected; };

    public void setSongListCard(boolean songListCard) {
        this.songListCard = songListCard;
    }

    /**
     * References stay null, numbers 0 and flags false until setters run.
     */
    public Song() {
    }

    /**
     * Nothing is read from oldItem apart from the null check, so the result has the same default
     * state as Song(). A null argument only writes a debug log line.
     */
    public Song(Song oldItem) {
        if (oldItem == null){
            Log.d("Null","yes");
        }

    }
}
