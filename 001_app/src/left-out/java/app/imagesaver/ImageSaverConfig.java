/*
 * Holds fixed image-saving settings, the PICTURES directory and JPEG format, with value-style
 * equality. equals compares the two enum fields by identity, and hashCode and toString fold in the
 * auto-save flag, prefix and folder name as constants.
 */
package app.imagesaver;

import app.imageoptions.ImageFormat;
import app.imageoptions.SaveDirectory;

public final class ImageSaverConfig {
    public final SaveDirectory directory = SaveDirectory.PICTURES;
    public final ImageFormat imageFormat = ImageFormat.JPEG;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageSaverConfig)) {
            return false;
        }
        ImageSaverConfig imageSaverConfig = (ImageSaverConfig) obj;
        return this.directory == imageSaverConfig.directory && this.imageFormat == imageSaverConfig.imageFormat;
    }

    public final int hashCode() {
        // The fixed auto-save flag and the unset prefix and folder name are folded in as constants.
        int iHashCode = Boolean.hashCode(false) * 961;
        // Worked form: ((directory.hashCode() + 1237 * 961) * 961) + imageFormat.hashCode(), where
        // 1237 is Boolean.hashCode(false); int overflow simply wraps, and equal configs share the
        // same enum constants, so they always hash alike.
        int iHashCode2 = (this.directory.hashCode() + iHashCode) * 961;
        return this.imageFormat.hashCode() + iHashCode2;
    }

    public final String toString() {
        return "ImageSaverConfig(isAutoSave=false, prefix=null, directory=" + this.directory + ", customFolderName=null, imageFormat=" + this.imageFormat + ")";
    }
}
