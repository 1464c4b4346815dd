package io.github.drasanix.qrcode

/**
 * Possible Error Correction Levels for QR Codes.
 *
 * Error Correction is the process of detecting errors and reconstructing the original information of
 * a QR Code that wasn't corrected. The error correction level used in a QR Code affects the amount of
 * information the QR Code can actually hold.
 *
 * The higher the EC level, the less information a QR Code can hold - but the more resilient it is.
 *
 * @property value The internal representation for this EC Level (can change at any time!)
 * @property maxTypeNum The maximum QR Version you can use this EC Level on
 *
 */
@Suppress("unused")
enum class ErrorCorrectionLevel(val value: Int, val maxTypeNum: Int) {
    /** Low. Kinda useless for good QR Codes. */
    L(1, 21),

    /** Medium */
    M(0, 25),

    /** Quartile */
    Q(3, 30),

    /** High */
    H(2, 34);
}
