/*
 * Holds one DownloadReportReq in a public mutable field.
 */
package TRom;

public final class DownloadReportReqHolder {

    public DownloadReportReqHolder() {
    }

    public DownloadReportReqHolder(final DownloadReportReq value) {
        this.value = value;
    }

    public DownloadReportReq value;
}
