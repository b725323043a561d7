/*
 * Carries one ChatKit message whose optional Image decides whether it is treated as an image
 * message, since getImageUrl returns null until setImage supplies one.
 */
package com.talriria.MyVirtualBoyfriend.model.chatkit;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

/**
 * A chat message. With an Image set it is shown as a picture (a sticker) instead of text.
 */
public class KitMessage implements IMessage, MessageContentType.Image {
    private final String id;
    private final String text;
    private final KitUser user;
    private final Date createdAt;
    /**
     * Null for text messages; it is only set after construction, through setImage.
     */
    private Image image;

    public KitMessage(String id, String text, KitUser user, Date createdAt) {
        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public KitUser getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public String getImageUrl() {
        // Null when no image is set; otherwise the Image's url, readable here because an enclosing
        // class can see a nested class's private fields.
        return image == null ? null : image.url;
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }
    }
}
