/*
 * Decodes QR codes from CameraX frames with ML Kit for the camera-scan Analyzer pipeline. analyze
 * hands each frame to the barcode scanner and blocks until the result arrives or the timeout
 * passes. It keeps the first barcode with a non-empty raw value and reports it through the
 * listener. Every other outcome, including exceptions, becomes onFailure(null).
 */
package cn.sylato.device.scan;

import android.graphics.ImageFormat;
import android.media.Image;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.camera.scan.analyze.Analyzer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MlKitQRCodeAnalyzer implements Analyzer<Barcode> {
    /**
     * Upper bound on how long analyze blocks waiting for ML Kit; a timeout throws and ends in
     * onFailure.
     */
    private static final long DETECT_TIMEOUT_MS = 1500L;
    private final BarcodeScanner scanner;

    public MlKitQRCodeAnalyzer() {
        // Limited to the QR format; potential barcodes are enabled too, so results may include
        // undecoded entries, which getFirstDecodedBarcode skips.
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .enableAllPotentialBarcodes()
                .build();
        scanner = BarcodeScanning.getClient(options);
    }

    /**
     * Returns null for a null or empty list or when no entry has a raw value; for example,
     * [undecoded, "A"] yields the second entry.
     */
    private Barcode getFirstDecodedBarcode(List<Barcode> barcodes) {
        if (barcodes == null || barcodes.isEmpty()) {
            return null;
        }
        for (Barcode barcode : barcodes) {
            if (!TextUtils.isEmpty(barcode.getRawValue())) {
                return barcode;
            }
        }
        return null;
    }

    @ExperimentalGetImage
    @Override
    public void analyze(@NonNull ImageProxy imageProxy, OnAnalyzeListener<Barcode> analyzeListener) {
        try {
            Image image = imageProxy.getImage();
            if (image == null) {
                analyzeListener.onFailure(null);
                return;
            }

            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
            InputImage inputImage = InputImage.fromMediaImage(image, rotationDegrees);
            Task<List<Barcode>> task = scanner.process(inputImage);
            // Tasks.await blocks the calling thread, so analyze must not run on the main thread.
            List<Barcode> barcodes = Tasks.await(task, DETECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            Barcode decodedBarcode = getFirstDecodedBarcode(barcodes);
            if (decodedBarcode == null) {
                analyzeListener.onFailure(null);
                return;
            }

            FrameMetadata frameMetadata = new FrameMetadata(imageProxy.getWidth(), imageProxy.getHeight(), rotationDegrees);
            // The byte array is empty, so consumers get only the barcode plus the frame's width,
            // height and rotation.
            analyzeListener.onSuccess(new AnalyzeResult<>(new byte[0], ImageFormat.YUV_420_888, frameMetadata, decodedBarcode));
        } catch (Exception e) {
            analyzeListener.onFailure(null);
        }
    }
}
