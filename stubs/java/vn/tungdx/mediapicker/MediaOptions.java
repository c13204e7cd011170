// Stand-in for the media picker library, which no registry here serves: what MediaPickerActivity
// is asked for (photo or video capture, or a pick from the gallery, and an optional crop).
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {

    public boolean takePhoto;
    public boolean takeVideo;
    public boolean photo;
    public boolean video;
    public boolean multiple;
    public boolean cropped;
    public boolean fixAspectRatio;
    public int aspectX = 1;
    public int aspectY = 1;

    public static class Builder {

        private final MediaOptions options = new MediaOptions();

        public Builder setSelectCamera() {
            options.takePhoto = true;
            options.photo = true;
            return this;
        }

        public Builder setShouldVideoCapture() {
            options.takeVideo = true;
            return this;
        }

        public Builder selectPhoto() {
            options.photo = true;
            return this;
        }

        public Builder selectVideo() {
            options.video = true;
            return this;
        }

        public Builder canSelectBothPhotoVideo() {
            options.photo = true;
            options.video = true;
            return this;
        }

        public Builder canSelectMultiPhoto(boolean multiple) {
            // Photos and videos share one multi-select flag in this stub, and a later false never
            // clears it, where the library keeps separate photo and video multi-select settings.
            options.multiple |= multiple;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multiple) {
            options.multiple |= multiple;
            return this;
        }

        public Builder setIsCropped(boolean cropped) {
            options.cropped = cropped;
            return this;
        }

        public Builder setFixAspectRatio(boolean fixAspectRatio) {
            options.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public MediaOptions build() {
            return options;
        }
    }
}
