package com.jalletia.musicEdit.bean;

/**
 * Row of the ADD_AUDIO table: a stored key and the MediaStore id (aid) of an added audio.
 */
public class AddAudio {

    private Long id;
    private Long aid;

    public AddAudio(Long id, Long aid) {
        this.id = id;
        this.aid = aid;
    }

    public AddAudio() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAid() {
        return aid;
    }

    public void setAid(Long aid) {
        this.aid = aid;
    }
}
