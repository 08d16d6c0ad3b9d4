/*
 * Defines how a presenter and a view cooperate: a loading view gets added, then the real content
 * is swapped in.
 */
package com.king.common.base.ui.load;

import com.king.common.base.ui.BasePresenter;
import com.king.common.ui.view.LoadingView;

public class LoadContract {

    public interface LoadView {

        void addLoadingView(LoadingView loadingView);

        void showContent();

    }

    public interface LoadPresenter extends BasePresenter {

    }

}
