package com.google.android.gms.safetynet;

/**
 * Stand-in for SafetyNet's SafetyNetApi (device attestation service, not served): only the
 * attestation response, which carries the JWS result.
 */
public interface SafetyNetApi {
    class AttestationResponse {
        private final String jwsResult;

        public AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        public String getJwsResult() {
            return jwsResult;
        }
    }
}
