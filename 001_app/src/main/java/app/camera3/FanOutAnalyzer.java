/*
 * Sends each camera frame to every analyzer in the list, in list order, on the calling thread.
 * With two or more analyzers, each gets its own wrapper sharing one counter, so the frame is
 * released only after all of them close.
 */
package app.camera3;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class FanOutAnalyzer implements ImageAnalysis.Analyzer {
    public final List<ImageAnalysis.Analyzer> analyzers;

    public FanOutAnalyzer(List<ImageAnalysis.Analyzer> analyzers) {
        this.analyzers = analyzers;
    }

    @Override
    public void analyze(ImageProxy image) {
        List<ImageAnalysis.Analyzer> currentAnalyzers = this.analyzers;
        // With no analyzers nobody would close the frame, so it is released here.
        if (currentAnalyzers.isEmpty()) {
            image.close();
            return;
        }
        // A single analyzer gets the original frame unwrapped and owns closing it.
        if (currentAnalyzers.size() == 1) {
            currentAnalyzers.get(0).analyze(image);
            return;
        }
        
        // Each analyzer gets a shared-count wrapper; the image is closed once all of them have closed it.
        AtomicInteger refCount = new AtomicInteger(currentAnalyzers.size());
        for (ImageAnalysis.Analyzer analyzer : currentAnalyzers) {
            analyzer.analyze(new RefCountedImageProxy(image, refCount));
        }
    }
}
