/*
 * Looks up the trusted root certificate for a given certificate by calling a reflectively obtained
 * method on an X509TrustManager. The method's result is read as a TrustAnchor. Two finders are
 * equal when both the trust manager and the method are equal, and hashCode combines the same two
 * fields.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAnchorFinder implements CertificateFinder {
    public final X509TrustManager trustManager;
    public final Method trustAnchorMethod;

    public TrustAnchorFinder(X509TrustManager trustManager, Method trustAnchorMethod) {
        this.trustAnchorMethod = trustAnchorMethod;
        this.trustManager = trustManager;
    }

    @Override
    public X509Certificate findTrustedRoot(X509Certificate certificate) {
        try {
            // A null anchor, or an exception thrown inside the invoked method, both yield null,
            // meaning no trusted root. An access failure is instead rethrown as the error built by
            // CertificateErrors.newError.
            TrustAnchor trustAnchor = (TrustAnchor) trustAnchorMethod.invoke(trustManager, certificate);
            return trustAnchor != null ? trustAnchor.getTrustedCert() : null;
        } catch (IllegalAccessException e) {
            throw CertificateErrors.newError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TrustAnchorFinder)) {
            return false;
        }

        TrustAnchorFinder other = (TrustAnchorFinder) obj;
        return trustManager.equals(other.trustManager)
                && trustAnchorMethod.equals(other.trustAnchorMethod);
    }

    @Override
    public int hashCode() {
        int result = trustManager.hashCode();

        // Computed as 31 × method hash + manager hash, using the same two fields that equals
        // compares.
        result = 31 * trustAnchorMethod.hashCode() + result;

        return result;
    }
}
