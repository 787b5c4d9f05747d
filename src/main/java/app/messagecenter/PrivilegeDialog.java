/*
 * Declares an empty fragment class that takes all of its behaviour from LazyLoadFragment.
 */
package app.messagecenter;

import app.ui.LazyLoadFragment;

public class PrivilegeDialog extends LazyLoadFragment {
   
}
