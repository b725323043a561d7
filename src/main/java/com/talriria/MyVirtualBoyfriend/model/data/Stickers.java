/*
 * Describes one sticker pack. The full constructor copies every field from a server listing, while
 * the one-argument form sets only the preview, leaving id, name and techName null, priority and
 * version 0, and no sticker list.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

import com.talriria.MyVirtualBoyfriend.model.rest.Sticker;

import java.util.List;

/**
 * One sticker pack as listed by the server, or only its preview when read back from storage.
 */
public class Stickers {
    private String id;
    /**
     * The only final field, because both constructors set it.
     */
    private final String preview;
    private int priority;
    private int version;
    private String name;
    private String techName;
    private List<Sticker> stickers;

    public Stickers(String preview) {
        this.preview = preview;
    }

    public Stickers(String id, String preview, int priority, int version, String name, String techName,
                    List<Sticker> stickers) {
        this.id = id;
        this.preview = preview;
        this.priority = priority;
        this.version = version;
        this.name = name;
        this.techName = techName;
        this.stickers = stickers;
    }

    public String getId() {
        return id;
    }

    public String getPreview() {
        return preview;
    }
}
