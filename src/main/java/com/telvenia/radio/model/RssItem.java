/*
 * Holds one RSS feed item as eleven string fields with getters and setters, and implements
 * Parcelable directly so that items can pass through a Parcel. setPUBDATE reformats the date as it
 * stores it, and all the other setters store their values unchanged. writeToParcel and the Parcel
 * constructor move the fields in one shared order, which differs from the order of the
 * declarations: CONTENT comes right after DESCRIPTION.
 */
package com.telvenia.radio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RssItem implements Parcelable {

	private String TITLE;
	private String LINK;
	private String DESCRIPTION;
	private String AUTHOR;
	private String CATEGORY;
	private String COMMENTS;
	private String ENCLOSURE;
	private String GUID;
	private String PUBDATE;
	private String SOURCE;
	private String CONTENT;

	public RssItem() {
    }

    public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public String getAUTHOR() {
		return AUTHOR;
	}

	public void setAUTHOR(String aUTHOR) {
		AUTHOR = aUTHOR;
	}

	public String getCATEGORY() {
		return CATEGORY;
	}

	public void setCATEGORY(String cATEGORY) {
		CATEGORY = cATEGORY;
	}

	public String getCOMMENTS() {
		return COMMENTS;
	}

	public void setCOMMENTS(String cOMMENTS) {
		COMMENTS = cOMMENTS;
	}

	public String getENCLOSURE() {
		return ENCLOSURE;
	}

	public void setENCLOSURE(String eNCLOSURE) {
		ENCLOSURE = eNCLOSURE;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getPUBDATE() {
		return PUBDATE;
	}

	public void setPUBDATE(String pUBDATE) {

        // RFC 822 input is reformatted; unparseable values are kept as they are
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        try {

            Date date = formatter.parse(pUBDATE);
            // The output pattern is dd/MM/yyyy HH:mm with no zone, so the parsed instant is shown
            // in the default time zone and the seconds are dropped.
            formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY);
            PUBDATE = formatter.format(date);

        } catch (ParseException e) {
            // On failure the raw input is stored, so PUBDATE can hold either the reformatted or
            // the original text.
            e.printStackTrace();
            PUBDATE = pUBDATE;
        }

	}

	public String getSOURCE() {
		return SOURCE;
	}

	public void setSOURCE(String sOURCE) {
		SOURCE = sOURCE;
	}

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCONTENT() {
        return CONTENT;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TITLE);
        dest.writeString(LINK);
        dest.writeString(DESCRIPTION);
        dest.writeString(CONTENT);
        dest.writeString(AUTHOR);
        dest.writeString(CATEGORY);
        dest.writeString(COMMENTS);
        dest.writeString(ENCLOSURE);
        dest.writeString(GUID);
        dest.writeString(PUBDATE);
        dest.writeString(SOURCE);
    }

    /**
     * CREATOR calls this; it reads the strings in the order writeToParcel wrote them.
     */
    protected RssItem(Parcel in) {
        TITLE = in.readString();
        LINK = in.readString();
        DESCRIPTION = in.readString();
        CONTENT = in.readString();
        AUTHOR = in.readString();
        CATEGORY = in.readString();
        COMMENTS = in.readString();
        ENCLOSURE = in.readString();
        GUID = in.readString();
        PUBDATE = in.readString();
        SOURCE = in.readString();
    }

    public static final Parcelable.Creator<RssItem> CREATOR = new Parcelable.Creator<RssItem>() {
        public RssItem createFromParcel(Parcel source) {
            return new RssItem(source);
        }

        public RssItem[] newArray(int size) {
            return new RssItem[size];
        }
    };
}
