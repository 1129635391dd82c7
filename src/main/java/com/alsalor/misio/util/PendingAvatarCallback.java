package com.alsalor.misio.util;

/**
 * Binds one cache and one entry at creation, so MatchAvatarCache.addPendingAvatar receives exactly
 * those two whenever run is called.
 */
final class PendingAvatarCallback
        implements Runnable
{

    private final MatchAvatarCache owner;

    private final MatchAvatarCache.AvatarEntry item;

    private PendingAvatarCallback(final MatchAvatarCache owner, final MatchAvatarCache.AvatarEntry item)
    {
        this.owner = owner;
        this.item = item;
    }

    public static Runnable create(final MatchAvatarCache owner, final MatchAvatarCache.AvatarEntry item)
    {
        return new PendingAvatarCallback(owner, item);
    }

    @Override
    public void run()
    {
        MatchAvatarCache.addPendingAvatar(owner, item);
    }

}
