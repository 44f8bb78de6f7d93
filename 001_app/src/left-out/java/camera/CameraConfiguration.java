/*
 * Immutable camera setup record built by a bitmask constructor that swaps chosen arguments for
 * defaults and fixes every other option at one constant. Only lens, device type, target resolution
 * and returnFilePath vary between instances; flash, torch, format, quality, aspect ratio and
 * directory are always the same constants here. equals and hashCode walk the same ten fields in
 * the same order, so any added field has to go into both.
 */
package camera;

import camera.options.AspectRatio;
import camera.options.CameraDeviceType;
import camera.options.CameraLens;
import camera.options.Directory;
import camera.options.FlashMode;
import camera.options.ImageFormat;
import camera.options.QualityPrioritization;
import camera.options.TorchMode;

import S5.Intrinsics;

public final class CameraConfiguration {
    /**
     * May be null, either passed in or forced by mask bit 128; equals and hashCode both handle the
     * null case.
     */
    public final D5.g_2 targetResolution;
    public final CameraDeviceType cameraDeviceType;
    public final boolean returnFilePath;
    public final ImageFormat imageFormat;
    public final CameraLens cameraLens;
    public final FlashMode flashMode;
    public final Directory directory;
    public final AspectRatio aspectRatio;
    public final TorchMode torchMode;
    public final QualityPrioritization qualityPrioritization;

    /**
     * Each set bit in i replaces an argument: 4 gives the BACK lens, 32 gives the DEFAULT device
     * type and 128 gives a null resolution, while bit 512 alone turns returnFilePath on. For
     * example i = 4 | 128 = 132 keeps the given device type, uses BACK with no resolution, and
     * leaves returnFilePath false.
     */
    public CameraConfiguration(CameraLens lens, CameraDeviceType deviceType, D5.g_2 resolution, int i) {
        if ((i & 4) != 0) {
            lens = CameraLens.BACK;
        }
        if ((i & 32) != 0) {
            deviceType = CameraDeviceType.DEFAULT;
        }
        // These calls run after the defaults are applied, so they see the substituted values
        // rather than the raw arguments.
        Intrinsics.e(lens, "cameraLens");
        Intrinsics.e(deviceType, "cameraDeviceType");
        if ((i & 128) != 0) {
            resolution = null;
        }
        this.returnFilePath = (i & 512) != 0;
        this.flashMode = FlashMode.OFF;
        this.torchMode = TorchMode.OFF;
        this.cameraLens = lens;
        this.imageFormat = ImageFormat.JPEG;
        this.qualityPrioritization = QualityPrioritization.BALANCED;
        this.cameraDeviceType = deviceType;
        this.aspectRatio = AspectRatio.RATIO_16_9;
        this.targetResolution = resolution;
        this.directory = Directory.PICTURES;
    }

    public String toString() {
        return "CameraConfiguration(flashMode=" + this.flashMode + ", torchMode=" + this.torchMode + ", cameraLens=" + this.cameraLens + ", imageFormat=" + this.imageFormat + ", qualityPrioritization=" + this.qualityPrioritization + ", cameraDeviceType=" + this.cameraDeviceType + ", aspectRatio=" + this.aspectRatio + ", targetResolution=" + this.targetResolution + ", directory=" + this.directory + ", returnFilePath=" + this.returnFilePath + ")";
    }

    public int hashCode() {
        // Folds the seven enum hashes with the multiplier 31, starting from flashMode, in the same
        // order that equals compares them.
        int iHashCode = (this.aspectRatio.hashCode() + ((this.cameraDeviceType.hashCode() + ((this.qualityPrioritization.hashCode() + ((this.imageFormat.hashCode() + ((this.cameraLens.hashCode() + ((this.torchMode.hashCode() + (this.flashMode.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31;
        D5.g_2 resolution = this.targetResolution;
        // A missing resolution contributes 0 instead of being dereferenced.
        int iHashCode2 = (iHashCode + (resolution == null ? 0 : resolution.hashCode())) * 31;
        return Boolean.hashCode(this.returnFilePath) + ((this.directory.hashCode() + iHashCode2) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraConfiguration)) {
            return false;
        }
        CameraConfiguration other = (CameraConfiguration) obj;
        if (this.flashMode != other.flashMode) {
            return false;
        }
        if (this.torchMode != other.torchMode) {
            return false;
        }
        if (this.cameraLens != other.cameraLens) {
            return false;
        }
        if (this.imageFormat != other.imageFormat) {
            return false;
        }
        if (this.qualityPrioritization != other.qualityPrioritization) {
            return false;
        }
        if (this.cameraDeviceType != other.cameraDeviceType) {
            return false;
        }
        if (this.aspectRatio != other.aspectRatio) {
            return false;
        }
        if (!Intrinsics.a(this.targetResolution, other.targetResolution)) {
            return false;
        }
        if (this.directory != other.directory) {
            return false;
        }
        return this.returnFilePath == other.returnFilePath;
    }
}
