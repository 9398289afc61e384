/*
 * Serializable holder for a login result: eight string fields, namely the m_ pair, unionid and the
 * mb_ group, each with a plain getter and setter and no checks or derived values.
 */
package com.melnelin.qcf.mjhz.bean;

import java.io.Serializable;

public class LoginDto implements Serializable {

    /**
     * Every field stays null until its setter runs; empty or malformed text is accepted as given.
     */
    private String m_id;
    private String m_token;
    private String unionid;
    private String mb_nick;
    private String mb_avatar;
    private String mb_mobile;
    private String mb_id;
    private String mb_guid;

    /**
     * Accessor names copy the field names, underscores included, with only the first letter
     * raised.
     */
    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getM_token() {
        return m_token;
    }

    public void setM_token(String m_token) {
        this.m_token = m_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getMb_nick() {
        return mb_nick;
    }

    public void setMb_nick(String mb_nick) {
        this.mb_nick = mb_nick;
    }

    public String getMb_avatar() {
        return mb_avatar;
    }

    public void setMb_avatar(String mb_avatar) {
        this.mb_avatar = mb_avatar;
    }

    public String getMb_mobile() {
        return mb_mobile;
    }

    public void setMb_mobile(String mb_mobile) {
        this.mb_mobile = mb_mobile;
    }

    public String getMb_id() {
        return mb_id;
    }

    public void setMb_id(String mb_id) {
        this.mb_id = mb_id;
    }

    public String getMb_guid() {
        return mb_guid;
    }

    public void setMb_guid(String mb_guid) {
        this.mb_guid = mb_guid;
    }
}
