/*
 * Pairs an emoji's bracketed text code with the drawable resource id that EmojiUtil draws for it.
 */
package com.fendevik.estimemall.module.posts.bean;

public class Emoji {

    private int imageUri;
    private String content;

    public void setImageUri(int imageUri) {
        this.imageUri = imageUri;
    }

    public int getImageUri() {
        return imageUri;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

}
