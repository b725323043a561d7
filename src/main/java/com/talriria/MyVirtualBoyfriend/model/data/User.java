/*
 * Immutable user record with id, name and age fixed at construction; the id is kept, but only name
 * and age have getters.
 */
package com.talriria.MyVirtualBoyfriend.model.data;

/**
 * A stored chat user read back from storage.
 */
public class User {
    private final String id;
    private final String name;
    private final int age;

    public User(String id, String name, int age) {
        this.id = id;
        this.name = name;
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }
}
