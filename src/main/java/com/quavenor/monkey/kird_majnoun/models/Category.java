/*
 * One category row as read by PostDatabase, fixed once built. ID and POSITION are the intent extra
 * keys Navigator.openPosts uses to pass a category's id and its row in the category list.
 */
package com.quavenor.monkey.kird_majnoun.models;

public class Category {
    public static final String ID = "com.example.monkey.kird_majnoun.models.Category.ID";
    public static final String POSITION = "com.example.monkey.kird_majnoun.models.Category.POSITION";

    private int id;
    private String name;
    private String description;
    private String image;

    public Category(int id, String name, String description, String image) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
