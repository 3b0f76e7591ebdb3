/*
 * When run, finishes whichever activity the app reports as current; UpdateChecker hands it to its
 * no-network dialog.
 */
package unnamed;

import ie.beldalix.App;

final
class FinishRunnable implements Runnable {

    FinishRunnable(UpdateChecker updateChecker) {

        super();

    }

    @Override
    public
    void run() {

        App.getInstance().getCurrentActivity().finish();

    }
}
