package com.obrinex.fraud.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A push message: parsed by Gson from the push payload, stored by MessageBeanDao.
 */
@Entity
public class MessageBean {
    @Id(autoincrement = true)
    public Long id;
    public String title;
    public String img;
    public String content;
    /**
     * What a click opens: a URL or a deeplink.
     */
    public String goContent;
    /**
     * 0 opens an http(s) goContent in the in-app web view.
     */
    public int openType;
    public String token;
    /**
     * The whole push message as JSON.
     */
    public String uMessage;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoContent() {
        return goContent;
    }

    public void setGoContent(String goContent) {
        this.goContent = goContent;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getuMessage() {
        return uMessage;
    }

    public void setuMessage(String uMessage) {
        this.uMessage = uMessage;
    }
}
