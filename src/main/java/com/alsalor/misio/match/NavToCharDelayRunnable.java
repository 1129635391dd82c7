/*
 * Runnable that holds a fragment and, when run, calls the fragment's static
 * _lambda$navToCharDelay$42 with it, so that call can be queued wherever a Runnable is accepted.
 */
package com.alsalor.misio.match;

final class NavToCharDelayRunnable
    implements Runnable
{
    private final QuickMatchFragment fragment;

    private NavToCharDelayRunnable(final QuickMatchFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Runnable create(final QuickMatchFragment fragment)
    {
        return new NavToCharDelayRunnable(fragment);
    }

    @Override public void run()
    {
        QuickMatchFragment._lambda$navToCharDelay$42(this.fragment);
    }
}
