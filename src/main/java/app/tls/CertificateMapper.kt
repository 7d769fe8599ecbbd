/*
 * Maps an X509 certificate to a resolved certificate, or null.
 */
package app.tls

import java.security.cert.X509Certificate

interface CertificateMapper {
    fun resolveCertificate(cert : X509Certificate) : X509Certificate?
}
