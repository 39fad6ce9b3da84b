/*
 * Builds the fixed list of menu entries. Each entry pairs a GoActivity value as its id with a
 * mipmap resource and an English title.
 */
package com.cylerel.minimoviemakerslideshow.models;

import android.content.Context;

import com.cylerel.minimoviemakerslideshow.R;

import java.util.ArrayList;
import java.util.List;

public class MockData {
    /**
     * This field is reassigned for every entry, so after GetAllItems it refers to the last item
     * built, the Clear Empty Folder one.
     */
    public ItemModel itemModel;
    public Context context;

    public MockData(Context context){
        this.context = context;
    }

    public List<ItemModel> GetAllItems(){
        // Every call returns a new list of six items in the same fixed order.
        List<ItemModel> list = new ArrayList<>();

        // Program Update
        itemModel = new ItemModel();
        itemModel.setId(Enum.GoActivity.UserAppUpdate.getValue());
        // The icon is stored as the decimal text of the resource id, so a consumer must parse it
        // back to an int before loading the image.
        itemModel.setIcon(String.valueOf(R.mipmap.icon_update));
        itemModel.setTitle("User App Update");
        list.add(itemModel);

        // System Apps Update
        itemModel = new ItemModel();
        itemModel.setId(Enum.GoActivity.SystemAppUpdate.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_system));
        itemModel.setTitle("System App Update");
        list.add(itemModel);

        // Un-install App
        itemModel = new ItemModel();
        itemModel.setId(Enum.GoActivity.UnInstallApp.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_delete));
        itemModel.setTitle("Un-install App");
        list.add(itemModel);

        // Update Phone
        itemModel = new ItemModel();
        itemModel.setId(Enum.GoActivity.PhoneUpdate.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_device));
        itemModel.setTitle("Phone Update");
        list.add(itemModel);

        // Permission Manager
        itemModel = new ItemModel();
        itemModel.setId(Enum.GoActivity.PermissionManager.getValue());
        // Reuses icon_device, the same image as the Phone Update entry.
        itemModel.setIcon(String.valueOf(R.mipmap.icon_device));
        itemModel.setTitle("Permission Manager");
        list.add(itemModel);

        // Clear Empty Folder
        itemModel = new ItemModel();
        itemModel.setId(Enum.GoActivity.ClearEmptyFolder.getValue());
        itemModel.setIcon(String.valueOf(R.mipmap.icon_folder));
        itemModel.setTitle("Clear Empty Folder");
        list.add(itemModel);

        return list;
    }
}
