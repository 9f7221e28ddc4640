// Stand-in for the WUP client library (qrom.component.wup): extra answer data given to the
// callbacks (none in the stand-in).
package qrom.component.wup;

public class QRomWupRspExtraData {
}
