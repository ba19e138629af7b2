/*
 * Describes one tool as read from the database and passed between screens in a Parcel. The public
 * fields and the empty constructor let the database mapper fill it. writeToParcel and the Parcel
 * constructor handle the same fields in the same order, so any new field must be added to both at
 * the same position. The getters supply defaults for absent values: "false" for learningEnabled,
 * an empty list for contributors and null for a missing cover.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.storage.StorageReference;

import di.ServiceLocator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One tool of the catalogue, as stored under the books node of the Realtime Database; handed
 * between screens as the "book_parcel" extra.
 */
public class BookInfo implements Parcelable {

    /**
     * Orders tools by title, ignoring case.
     */
    public static final Comparator<BookInfo> COMPARATOR = new Comparator<BookInfo>() {
        @Override
        public int compare(BookInfo a, BookInfo b) {
            // String.valueOf turns a null title into "null", so a tool without a title sorts as if
            // it were titled null instead of throwing.
            return String.valueOf(a.bookTitle).compareToIgnoreCase(String.valueOf(b.bookTitle));
        }
    };

    // The key of the tool's node; set when the tool is read.
    public String id;
    public String bookId;
    public String bookTitle;
    public String bookDescription;
    public String subType;
    public String bookSite;
    public String video;
    public String learningEnabled;
    // Abbreviation of the content language the tool belongs to.
    public String language;
    // Path of the cover in Firebase Storage.
    public String cover;
    public boolean downloadedAlready;
    public List<String> contributorsIndexList;

    public BookInfo() {
    }

    protected BookInfo(Parcel in) {
        id = in.readString();
        bookId = in.readString();
        bookTitle = in.readString();
        bookDescription = in.readString();
        subType = in.readString();
        bookSite = in.readString();
        video = in.readString();
        learningEnabled = in.readString();
        language = in.readString();
        cover = in.readString();
        // The boolean travels as one byte: 1 for true and 0 for false.
        downloadedAlready = in.readByte() != 0;
        // createStringArrayList returns null when writeStringList was given null, so a null list
        // survives the round trip.
        contributorsIndexList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bookId);
        dest.writeString(bookTitle);
        dest.writeString(bookDescription);
        dest.writeString(subType);
        dest.writeString(bookSite);
        dest.writeString(video);
        dest.writeString(learningEnabled);
        dest.writeString(language);
        dest.writeString(cover);
        dest.writeByte((byte) (downloadedAlready ? 1 : 0));
        dest.writeStringList(contributorsIndexList);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild BookInfo objects from a Parcel.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getBookDescription() {
        return bookDescription;
    }

    public String getsubType() {
        return subType;
    }

    public String getBookSite() {
        return bookSite;
    }

    public String getVideo() {
        return video;
    }

    /**
     * "true" when the tool's video opens the learning screen.
     */
    public String getLearningEnabled() {
        // Example: a tool stored without learningEnabled reads "false", so callers comparing the
        // value with "true" need no null check.
        return learningEnabled == null ? "false" : learningEnabled;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isDownloadedAlready() {
        return downloadedAlready;
    }

    /**
     * The cover in Firebase Storage, or null when the tool has none.
     */
    public StorageReference getFirebaseBookCoverUrl() {
        // Resolves the stored path against the root of the storage instance kept in
        // ServiceLocator; building the reference makes no network call.
        return cover == null ? null : ServiceLocator.storage.getReference().child(cover);
    }

    /**
     * Keys of the tool's contributors under the contributors node; empty when it has none.
     */
    public List<String> getContributorsIndexList() {
        // The new empty list is not stored, so adding to it leaves this tool unchanged.
        return contributorsIndexList == null ? new ArrayList<String>() : contributorsIndexList;
    }
}
