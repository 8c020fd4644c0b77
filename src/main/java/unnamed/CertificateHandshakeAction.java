/*
 * Holds a CertificatePinner and two untyped operands, and forwards all three to one of two static
 * okhttp routines when invoked.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

public final class CertificateHandshakeAction implements Function0 {

    public final int kind;
    public final CertificatePinner pinner;
    public final Object first;
    public final Object second;

    public CertificateHandshakeAction(CertificatePinner certificatePinner, Object first, Object second, int kind) {
        this.kind = kind;
        this.pinner = certificatePinner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reads first as a List and second as a String for CertificatePinner.a. Every other
        // kind reads them as a Handshake and an Address for ConnectPlan.a, and casts fail with
        // ClassCastException.
        switch (kind) {
            case 0:
                return CertificatePinner.a(pinner, (List) first, (String) second);
            default:
                return ConnectPlan.a(pinner, (Handshake) first, (Address) second);
        }
    }
}
