/*
 * Tracks fragment screens by tag using two structures: an ordered back stack whose last entry is
 * the top, and a set of open tags, both kept beside the activity's support FragmentManager.
 * navigateTo, display, popTo and openAfter build fragment transactions that add, show, hide or
 * remove screens, and each commits with state loss allowed. Those transactions leave the tag
 * bookkeeping alone: open and close update it, with open consuming the pendingReplace flag that
 * navigateTo sets. A screen's tag therefore only counts as opened once open has run.
 */
package app.screen;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.check.CollectionUtils;
import app.check.ObjectUtils;
import app.ui.Logger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ScreenNavigator {
    /**
     * Set by navigateTo for a new screen when reset is false; the next open clears it and drops
     * the last back-stack entry, so the new tag takes the previous top's place.
     */
    public boolean pendingReplace;
    /**
     * Tags that have been opened and not yet closed; isOpened and the duplicate check in addScreen
     * read this set, not the back stack.
     */
    public Set<String> openTags;
    public FragmentActivity activity;
    /**
     * Ordered tags with the top screen last; a tag can be moved to the end by navigateTo.
     */
    public List<String> backStack;

    public ScreenNavigator(FragmentActivity activity) {
        this.activity = activity;
        this.backStack = new LinkedList<>();
        this.openTags = new HashSet<>();
        this.pendingReplace = false;
    }

    /**
     * After destroy, activity and backStack are null, so the navigator must not be used again.
     */
    public ScreenNavigator destroy(){
        activity = null;
        backStack.clear();
        backStack = null;
        return this;
    }

    /**
     * Removes each open fragment in its own transaction, without calling onClose, then clears the
     * tag sets directly.
     */
    public ScreenNavigator reset(){
        if (CollectionUtils.isSetNotEmpty(openTags)){
            for (String tag : openTags) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment fragment = (Fragment) findScreen(tag);
                if (fragment != null) {
                    transaction.remove(fragment).commitAllowingStateLoss();
                }
            }
            openTags.clear();
        }
        if (CollectionUtils.isListNotEmpty(backStack)){
            backStack.clear();
        }
        pendingReplace = false;
        return this;
    }

    /**
     * Does nothing for a null screen or a container id of 0 or below. A screen not yet opened is
     * added; an opened one is brought back to the top.
     */
    public ScreenNavigator navigateTo(Screen screen, @IdRes int containerId, boolean reset) throws
            DuplicateTagException {
        if (screen != null && containerId > 0){
            screen.setActive(true);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (!isOpened(screen)){
                // With reset false, addScreen hides the current top and open later replaces its
                // back-stack entry.
                pendingReplace = !reset;
                addScreen(screen, containerId, transaction, pendingReplace).commitAllowingStateLoss();
            }else{
                Screen top = topScreen();
                if (top != null){
                    // A top that refuses to leave stops the switch, but setActive(true) has
                    // already run by then.
                    if (top.canLeave()) {
                        if (top != screen) {
                            hideScreen(transaction, top);
                            showScreen(transaction, screen);
                        }else{
                            showScreen(transaction, screen);
                        }
                        transaction.commitAllowingStateLoss();
                        pauseScreen(top);
                        // Removing and re-adding the tag moves it to the end; for example, [A,B,C]
                        // with A reshown becomes [B,C,A].
                        backStack.remove(screen.tag());
                        resumeScreen(screen);
                        backStack.add(screen.tag());
                    }
                }else{
                    // With no top screen found, the screen is just shown, resumed and pushed.
                    showScreen(transaction, screen);
                    transaction.commitAllowingStateLoss();
                    resumeScreen(screen);
                    backStack.add(screen.tag());
                }
            }
        }
        return this;
    }

    /**
     * Adds the screen without hiding the top and without marking a replacement; an already opened
     * tag throws.
     */
    public ScreenNavigator display(Screen screen, @IdRes int containerId) throws
            DuplicateTagException {
        if (screen != null && containerId > 0){
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            addScreen(screen, containerId, transaction, false).commitAllowingStateLoss();
        }
        return this;
    }

    /**
     * Removes the tagged screen and everything above it, and shows the one just below.
     */
    public ScreenNavigator popTo(String tag) {
        buildPopTo(tag, true).commitAllowingStateLoss();
        return this;
    }

    /**
     * Pops peerTag and everything above it in the same transaction as the add; since addScreen
     * throws before the commit, a duplicate tag also cancels the pops.
     */
    public ScreenNavigator openAfter(Screen screen, String peerTag, @IdRes int resID) throws
            DuplicateTagException {
        FragmentTransaction transaction = buildPopTo(peerTag, false);
        addScreen(screen, resID, transaction, false).commitAllowingStateLoss();
        return this;
    }

    /**
     * For example, with [A,B,C,D] and tag B, this removes D, then C, then B, and shows A if
     * removeSourceScreen is set. The back stack list itself is not changed here. A tag not in the
     * stack yields an empty transaction.
     */
    public final FragmentTransaction buildPopTo(String tag, boolean removeSourceScreen) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        int sourceScreenIndex = backStack.indexOf(tag);
        boolean deleting = sourceScreenIndex > -1;
        if (deleting) {
            int lastIndex = backStack.size() - 1;
            for (int i = lastIndex; i > sourceScreenIndex; i--) {
                String screenTag = backStack.get(i);
                Logger.debugDefault("navigator closing additional", screenTag);
                Fragment additional = (Fragment) findScreen(screenTag);
                if (additional != null) {
                    transaction.remove(additional);
                }
            }
            Logger.debugDefault("navigator closing", tag, backStack);
            Fragment source = (Fragment) findScreen(tag);
            if (source != null) {
                transaction.remove(source);
            }
            if (removeSourceScreen) {
                int previousScreenIndex = sourceScreenIndex - 1;
                if (previousScreenIndex > -1) {
                    String previousTag = backStack.get(previousScreenIndex);
                    showScreen(transaction, findScreen(previousTag));
                }
            }
        }
        return transaction;
    }

    public ScreenNavigator open(Screen screen) {
        if (screen != null){
            String tag = screen.tag();
            // The top is read before the back stack changes, so the covered screen is paused; for
            // example, [A,B] with pendingReplace, then open(C), pauses B and leaves [A,C].
            pauseScreen(topScreen());
            if (pendingReplace) {
                pendingReplace = false;
                // Removes the last entry by index. With an empty back stack there is nothing to drop.
                if (!backStack.isEmpty()) {
                    backStack.remove(backStack.size() -1);
                }
            }
            backStack.add(tag);
            openTags.add(tag);
            screen.onOpen();
            Logger.debugDefault("navigator confirmOpen", tag, backStack);
        }
        return this;
    }

    /**
     * The tag is removed wherever it sits in the stack, not only from the top.
     */
    public ScreenNavigator close(Screen screen) {
        if (screen != null){
            String tag = screen.tag();
            backStack.remove(tag);
            openTags.remove(tag);
            screen.onClose();
            // top screen is visible now
            resumeScreen(topScreen());
            Logger.debugDefault("navigator confirmClose", tag, backStack);
        }
        return this;
    }

    /**
     * Only the top screen gets the hook, so pause and resume calls for covered screens are
     * ignored.
     */
    public ScreenNavigator pause(Screen screen) {
        if (isTop(screen)) {
            pauseScreen(screen);
        }
        return this;
    }

    public ScreenNavigator resume(Screen screen) {
        if (isTop(screen)) {
            resumeScreen(screen);
        }
        return this;
    }

    public ScreenNavigator pauseScreen(Screen screen) {
        if (screen != null){
            screen.onPause2();
        }
        return this;
    }

    public ScreenNavigator resumeScreen(Screen screen) {
        if (screen != null) {
            screen.onResume2();
        }
        return this;
    }

    /**
     * The visibility check avoids queuing a redundant show; the screen must be a Fragment or the
     * cast fails.
     */
    public final ScreenNavigator showScreen(FragmentTransaction transaction, Screen screen) {
        if (screen != null && !screen.isVisible()){
            transaction.show((Fragment) screen);
        }
        return this;
    }

    public final ScreenNavigator hideScreen(FragmentTransaction transaction, Screen screen) {
        if (screen != null && screen.isVisible()){
            transaction.hide((Fragment) screen);
        }
        return this;
    }

    /**
     * Queues the add on the caller's transaction without committing it, and leaves backStack and
     * openTags untouched.
     */
    public final FragmentTransaction addScreen(Screen screen, @IdRes int containerId, FragmentTransaction transaction, boolean replace) throws DuplicateTagException {
        if (!isOpened(screen)) {
            String tag = screen.tag();
            Logger.debugDefault("navigator opening", tag, backStack);
            if (replace) {
                hideScreen(transaction, topScreen());
            }
            Fragment fragment = (Fragment) screen;
            // A fragment already attached to the manager is shown rather than added a second time.
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, tag);
            }else{
                transaction.show(fragment);
            }
            return transaction;
        }else{
            throw new DuplicateTagException();
        }
    }

    public <N extends Screen> N topScreen() {
        return findScreen(topTag());
    }

    /**
     * N is picked by the caller through an unchecked cast, so a mismatched type fails with
     * ClassCastException where the result is used.
     */
    public <N extends Screen> N findScreen(String tag) {
        return tag == null ? null : (N) getFragmentManager().findFragmentByTag(tag);
    }

    public String topTag() {
        return CollectionUtils.getLastItem(backStack);
    }

    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public int depth() {
        return backStack.size();
    }

    /**
     * A screen that has been added but whose open has not yet run counts as not opened.
     */
    public boolean isOpened(Screen screen) {
        return screen != null && hasTag(screen.tag());
    }

    public boolean hasTag(String tag){
        return openTags.contains(tag);
    }

    public boolean isTop(Screen screen) {
        return screen != null && ObjectUtils.equals(screen.tag(), topTag());
    }

    /**
     * As an inner class, each instance holds its navigator and can only be created from one.
     */
    public class DuplicateTagException extends Exception {
        public DuplicateTagException() {
            super("Trying to open a new fragment with an existing tag. Please use another tag or use replace instead.");
        }
    }
}
