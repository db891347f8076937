/*
 * Bundles the shared NasaConstants and CodeVerifierGenerator instances with a caller-supplied
 * AppConstants into one immutable holder. Both switch branches assign the same three values, so
 * variant 1 and every other variant yield identical fields.
 */
package com.cydalia.mep.npay.nasa;

import com.cydalia.mep.app.common.utils.AppConstants;
import com.cydalia.mep.app.common.utils.CodeVerifierGenerator;

public final class NasaConfig {
    public final NasaConstants constants;
    public final CodeVerifierGenerator codeVerifierGenerator;
    public final AppConstants appConstants;

    public NasaConfig(AppConstants appConstants, int variant) {
        // Any int is accepted; every variant except 1 takes the default branch.
        switch (variant) {
            case 1: {
                CodeVerifierGenerator generator = CodeVerifierGenerator.INSTANCE;
                NasaConstants nasaConstants = NasaConstants.INSTANCE;
                this.constants = nasaConstants;
                this.codeVerifierGenerator = generator;
                // Stored as passed, null included, with no copy made.
                this.appConstants = appConstants;
                return;
            }
            default: {
                CodeVerifierGenerator generator = CodeVerifierGenerator.INSTANCE;
                NasaConstants nasaConstants = NasaConstants.INSTANCE;
                this.constants = nasaConstants;
                this.codeVerifierGenerator = generator;
                this.appConstants = appConstants;
                return;
            }
        }
    }
}
