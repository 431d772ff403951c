/*
 * Carries one document link string and moves it through a Parcel: writeToParcel writes that single
 * string, and CREATOR rebuilds an instance by reading it back through the protected constructor.
 */
package com.app.carrynko.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One document of a record: the URL of an uploaded file. Parcelable so lists of it travel in
 * intent extras.
 */
public class PdfDocumentListPojo implements Parcelable {

    private String document;

    public PdfDocumentListPojo(String document) {
        this.document = document;
    }

    protected PdfDocumentListPojo(Parcel in) {
        document = in.readString();
    }

    public static final Creator<PdfDocumentListPojo> CREATOR = new Creator<PdfDocumentListPojo>() {
        @Override
        public PdfDocumentListPojo createFromParcel(Parcel in) {
            return new PdfDocumentListPojo(in);
        }

        @Override
        public PdfDocumentListPojo[] newArray(int size) {
            return new PdfDocumentListPojo[size];
        }
    };

    public String getDocument() {
        return document;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only document, the one string the Parcel constructor reads back; any added field must
     * be written and read in the same order in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(document);
    }
}
