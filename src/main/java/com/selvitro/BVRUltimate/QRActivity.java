/*
 * Scans QR codes with the camera: onCreate builds a QrCodeScanner on the layout's scanner view and
 * installs a QRActivityHolder decode callback and a click listener. onResume starts the preview,
 * and onPause stops it and releases the scanner. An exception in either step is logged and the
 * activity is finished.
 */
package com.selvitro.BVRUltimate;

import android.os.Bundle;
import android.util.Log;

import com.budiyev.android.codescanner.CodeScannerView;

import unnamed.BaseActivity;
import unnamed.DecoderWrapper;
import unnamed.QRActivityHolder;
import unnamed.QrActivityClickListener;
import unnamed.QrCodeScanner;

/**
 * QR Code Activity: scans QR codes with the camera.
 */
public class QRActivity extends BaseActivity {

    public QrCodeScanner codeScanner;
    public final String  logTag = "BVRUltimateTAG";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        final CodeScannerView scannerView = findViewById(R.id.scanner_view);
        QrCodeScanner scanner = new QrCodeScanner(this, scannerView);
        codeScanner = scanner;
        QRActivityHolder decodeCallback = new QRActivityHolder(this);
        // set the decode callback, also on the running decoder once initialized
        synchronized (scanner.lock) {
            scanner.decodeCallback = decodeCallback;
            if (scanner.initialized) {
                DecoderWrapper decoderWrapper = scanner.decoderWrapper;
                if (decoderWrapper != null) {
                    decoderWrapper.decoder.callback = decodeCallback;
                }
            }
        }
        scannerView.setOnClickListener(new QrActivityClickListener(this));

    }

    @Override
    public final void onPause() {
        try {
            // stop the preview and release the scanner resources
            QrCodeScanner scanner = this.codeScanner;
            // Only an initialized scanner is released; its preview is stopped first only if it is
            // active, with the surface callback removed before stopping.
            if (scanner.initialized) {
                if (scanner.previewActive && scanner.initialized && scanner.previewActive) {
                    scanner.surfaceHolder.removeCallback(scanner.surfaceCallback);
                    scanner.stopPreviewInternal(false);
                }
                scanner.releaseResources();
            }
        }
        catch (Exception e){Log.e(logTag,e.toString()); finish();}
        // Runs even after a failure, after finish() has been called.
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            codeScanner.startPreview();
        }
        catch (Exception e){Log.e(logTag,e.toString()); finish();}
    }
}
