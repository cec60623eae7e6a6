/*
 * Builds the lists of asset file names that the sticker grids show. Each list method returns a new
 * list of names made from a fixed prefix, a 1-based index and ".png". loadCategories turns the
 * category string-array resource into CategoryItem objects, each with its name plus ".png" as the
 * file name. Nothing here looks at the asset folders, so the names come only from the loop bounds.
 */
package com.raltetec.tatoos.assets;

import android.content.Context;

import com.raltetec.tatoos.model.CategoryItem;
import com.raltetec.turbanphotoeditor.R;

import java.util.ArrayList;

public class AssetCatalog {

    /**
     * Holds the category names from the most recent loadCategories call. It stays null until that
     * call and is replaced on each call.
     */
    static String [] categories;

    public static ArrayList<String> listMoustaches() {
        ArrayList<String> list = new ArrayList<>();

        // The upper bound is inclusive, so this gives moustache1.png through moustache21.png, 21
        // names in all.
        for (int i = 1; i <= 21; i++) {
            list.add("moustache" + i + ".png");
        }

        return list;
    }

    public static ArrayList<CategoryItem> loadCategories(Context con) {
        // The names are read from resources on every call, and the returned list keeps the array's
        // order.
        categories = con.getResources().getStringArray(R.array.category);
        ArrayList<CategoryItem> list = new ArrayList<>();

        for (int i=0;i< categories.length; i++) {
            CategoryItem item = new CategoryItem();
            item.setName(categories[i]);
            item.setFileName(categories[i]+".png");
            list.add(item);
        }
        return list;
    }

    public static ArrayList<String> listBeards() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 1; i <= 63; i++) {
            list.add("beard" + i + ".png");
        }

        return list;
    }

    public static ArrayList<String> listTurbans() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 1; i <= 116; i++) {
            // The prefix here starts with a capital T, so the names run from Turban1.png to
            // Turban116.png.
            list.add("Turban" + i + ".png");
        }

        return list;
    }

    public static ArrayList<String> listGoogles() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 1; i <= 41; i++) {
            list.add("google" + i + ".png");
        }

        return list;
    }

    public static ArrayList<String> listStickers() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 1; i <= 67; i++) {
            list.add("sticker" + i + ".png");
        }

        return list;
    }

    public static ArrayList<String> listTattoos() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 1; i <= 22; i++) {
            list.add("tattoo" + i + ".png");
        }

        return list;
    }

    public static ArrayList<String> listTies() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 1; i <= 10; i++) {
            list.add("tie" + i + ".png");
        }

        return list;
    }
}
