/*
 * A Callable whose mode selects the source: mode 0 returns the repository's profile field as it
 * stands, and any other mode calls getProfile.
 */
package com.cydalia.mep.p2p.service;

import com.cydalia.mep.p2p.model.json.UserProfile;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

public final class ProfileCallable implements Callable
{
    public final int mode;
    public final ProfileRepository repository;
    
    public ProfileCallable(final ProfileRepository profileRepository, final int mode) {
        this.mode = mode;
        this.repository = profileRepository;
    }
    
    @Override
    public final Object call() {
        switch (this.mode) {
            default: {
                // Delegates fully, so any result or exception comes from getProfile.
                return this.repository.getProfile();
            }
            case 0: {
                final UserProfile profile = this.repository.profile;
                // A missing cached profile is a failure, not null: the call throws
                // NoSuchElementException.
                if (profile != null) {
                    return profile;
                }
                throw new NoSuchElementException();
            }
        }
    }
}
