// Stand-in for an internal of Google's datatransport library (its uploader), which no registry serves under
// this name; only the field the app's code reads (the event store whose metrics it resets).
package n5;

public class j_2 {
    public o5.m_2 i;
}
