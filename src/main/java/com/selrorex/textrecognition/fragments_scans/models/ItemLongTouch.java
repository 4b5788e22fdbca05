/*
 * Holds references to the views of one file item (image, name, page count, created date and the
 * item view) so they can go into the popup's argument Bundle as a Parcelable. ActionItemFolderZoom
 * reads only the image view, and uses its transition name for the popup's shared elements. The
 * setters fill the fields one by one, and each getter returns whatever was last set, or null if
 * nothing was.
 */
package com.selrorex.textrecognition.fragments_scans.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemLongTouch implements Parcelable {
    private ImageView imageFile;
    private TextView nameFile;
    private TextView numberPage;
    private TextView dateCreatedFile;
    private View view;

    public ItemLongTouch() {
    }


    protected ItemLongTouch(Parcel in) {
    }

    /**
     * Parcelable machinery uses this to rebuild single instances through the protected constructor
     * and to make typed arrays.
     */
    public static final Creator<ItemLongTouch> CREATOR = new Creator<ItemLongTouch>() {
        @Override
        public ItemLongTouch createFromParcel(Parcel in) {
            return new ItemLongTouch(in);
        }

        @Override
        public ItemLongTouch[] newArray(int size) {
            return new ItemLongTouch[size];
        }
    };

    public ImageView getImageFile() {
        return imageFile;
    }

    public void setImageFile(ImageView imageFile) {
        this.imageFile = imageFile;
    }

    public TextView getNameFile() {
        return nameFile;
    }

    public void setNameFile(TextView nameFile) {
        this.nameFile = nameFile;
    }

    public TextView getNumberPage() {
        return numberPage;
    }

    public void setNumberPage(TextView numberPage) {
        this.numberPage = numberPage;
    }

    public TextView getDateCreatedFile() {
        return dateCreatedFile;
    }

    public void setDateCreatedFile(TextView dateCreatedFile) {
        this.dateCreatedFile = dateCreatedFile;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
