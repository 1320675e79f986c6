/*
 * Defines three MATRIX PowerWatch variants as shared static instances. Each pairs a watch ID and
 * display name with drawable resource IDs for the guide, selection, pairing and sync images, plus
 * three clock-face images. Callers look a variant up by enum type or by ID, and can pass it
 * between Android components as a Parcelable. The parcel write and read sequences must stay in the
 * same order. The selected face is not written to the parcel, so the receiving side rebuilds it
 * from the selection image.
 */
package com.gallarel.powerwatch.shared.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.gallarel.powerwatch.R;

import java.util.HashMap;

@SuppressWarnings({"DefaultFileTemplate", "ALL"})
public class WatchModel implements Parcelable {

    private int mWatchID;

    private String mName;

    private int mImageGuideEmpty;
    private int mImageSelect;
    private int mImagePair;
    private int mImageSync;
    private int[] mWatchFaces;

    // Holds a drawable resource ID, not an index into mWatchFaces; both constructors overwrite the
    // -1 with mImageSelect, so it starts as the selection image.
    private int mSelectedFace = -1;

    public int getSelectedFace() {
        return mSelectedFace;
    }

    public void setSelectedFace(int selectedFace) {
        this.mSelectedFace = selectedFace;
    }

    // Every lookup hands out these same instances, so a setter call on one, such as
    // setSelectedFace, is seen by every later caller of getWatchByType or getWatchByID.
    public static HashMap<ModelType, WatchModel> watchModels;
    static {
        // initialize watch models
        WatchModel watchPowerWatch = new WatchModel(1, "MATRIX PowerWatch", R.mipmap.img_powerwatch1_empty, R.mipmap.img_powerwatch1, R.mipmap.img_powerwatch1_pair,
                R.mipmap.img_powerwatch1_sync, R.mipmap.img_powerwatch1_clockface1, R.mipmap.img_powerwatch1_clockface2, R.mipmap.img_powerwatch1_clockface3);

        WatchModel watchBlackOps = new WatchModel(2, "MATRIX PowerWatch Black Ops", R.mipmap.img_powerwatch2_empty, R.mipmap.img_powerwatch2, R.mipmap.img_powerwatch2_pair,
                R.mipmap.img_powerwatch2_sync, R.mipmap.img_powerwatch2_clockface1, R.mipmap.img_powerwatch2_clockface2, R.mipmap.img_powerwatch2_clockface3);

        WatchModel watchX = new WatchModel(3, "MATRIX PowerWatch X", R.mipmap.img_powerwatch3_empty, R.mipmap.img_powerwatch3, R.mipmap.img_powerwatch3_pair,
                R.mipmap.img_powerwatch3_sync, R.mipmap.img_powerwatch3_clockface1, R.mipmap.img_powerwatch3_clockface2, R.mipmap.img_powerwatch3_clockface3);

        // store them on a model type hashmap
        watchModels = new HashMap<>();
        // Each key's ordinal matches its model's watch ID: MATRIX_POWERWATCH has ordinal 1 and ID
        // 1, Black Ops 2 and 2, X 3 and 3.
        watchModels.put(ModelType.MATRIX_POWERWATCH, watchPowerWatch);
        watchModels.put(ModelType.MATRIX_POWERWATCH_BLACK_OPS, watchBlackOps);
        watchModels.put(ModelType.MATRIX_POWERWATCH_X, watchX);
    }

    @Nullable
    public static WatchModel getWatchByID(int watchID){
        // Linear scan over the map's values; an unmatched ID such as 7 never returns inside the
        // loop and gets the MATRIX_POWERWATCH instance, which has ID 1.
        for (WatchModel watchModel: watchModels.values()){
            if(watchModel.mWatchID == watchID){
                return watchModel;
            }
        }
        // falls back to the default PowerWatch model
        return watchModels.get(ModelType.MATRIX_POWERWATCH);
    }

    // The varargs parameter keeps the array built at the call site, so each static entry holds its
    // three faces in the order they were passed.
    public WatchModel(int mWatchID, String mName, int mImageGuideEmpty,
                      int mImageSelect, int mImagePair, int mImageSync, int ... mWatchFaces) {
        this.mWatchID = mWatchID;
        this.mName = mName;
        this.mImageGuideEmpty = mImageGuideEmpty;
        this.mImageSelect = mImageSelect;
        this.mImagePair = mImagePair;
        this.mImageSync = mImageSync;
        this.mSelectedFace = mImageSelect;
        this.mWatchFaces = mWatchFaces;
    }

    protected WatchModel(Parcel in) {
        mName = in.readString();
        mImageGuideEmpty = in.readInt();
        mImageSelect = in.readInt();
        mImagePair = in.readInt();
        mImageSync = in.readInt();
        mWatchID = in.readInt();
        mWatchFaces = in.createIntArray();

        // mSelectedFace is not read from the parcel, so a face chosen before parcelling is
        // replaced here by the selection image.
        this.mSelectedFace = mImageSelect;
    }

    public int getWatchID() {
        return mWatchID;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getImageGuideEmpty() {
        return mImageGuideEmpty;
    }

    public void setImageGuideEmpty(int imageGuideEmpty) {
        this.mImageGuideEmpty = imageGuideEmpty;
    }

    public int getImageSelect() {
        return mImageSelect;
    }

    public void setImageSelect(int imageSelect) {
        this.mImageSelect = imageSelect;
    }

    public int getImagePair() {
        return mImagePair;
    }

    public void setImagePair(int imagePair) {
        this.mImagePair = imagePair;
    }

    public int getImageSync() {
        return mImageSync;
    }

    public void setImageSync(int imageSync) {
        this.mImageSync = imageSync;
    }

    // Returns the stored array itself, so writing into it changes the shared model.
    public int[] getWatchFaces() {
        return mWatchFaces;
    }

    public void setWatchFaces(int[] watchFaces) {
        this.mWatchFaces = watchFaces;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in WatchModel(Parcel): name, four image IDs,
        // watch ID, then the face array; moving one line without the other shifts every later
        // value.
        dest.writeString(this.mName);
        dest.writeInt(this.mImageGuideEmpty);
        dest.writeInt(this.mImageSelect);
        dest.writeInt(this.mImagePair);
        dest.writeInt(this.mImageSync);
        dest.writeInt(this.mWatchID);
        dest.writeIntArray(this.mWatchFaces);
    }

    public static final Parcelable.Creator<WatchModel> CREATOR = new Parcelable.Creator<WatchModel>() {
        @Override
        public WatchModel createFromParcel(Parcel source) {
            return new WatchModel(source);
        }

        @Override
        public WatchModel[] newArray(int size) {
            return new WatchModel[size];
        }
    };

    // HashMap.get returns null for a type with no entry, as with EMPTY_ENUM or a null argument.
    @NonNull
    public static WatchModel getWatchByType(ModelType modelType){
        return watchModels.get(modelType);
    }

    public enum ModelType {
        EMPTY_ENUM,

        MATRIX_POWERWATCH,
        MATRIX_POWERWATCH_BLACK_OPS,
        MATRIX_POWERWATCH_X;

        @Nullable
        public static ModelType getWatch(int ordinal) {
            // Maps an ordinal back to its constant by scanning values(): 0 gives EMPTY_ENUM, 1 to
            // 3 give the watch types, and anything else, such as -1 or 4, returns null.
            for (ModelType watchType : ModelType.values()) {
                if(ordinal == watchType.ordinal())
                    return watchType;
            }
            return null;
        }
    }
}
