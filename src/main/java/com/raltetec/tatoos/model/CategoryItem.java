/*
 * Plain holder that pairs a category's display name with its image file name, filled and read
 * through setters and getters.
 */
package com.raltetec.tatoos.model;

public class CategoryItem {
    String name;
    String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
