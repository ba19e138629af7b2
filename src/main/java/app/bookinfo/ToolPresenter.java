package app.bookinfo;

/**
 * The tool detail screen's presenter.
 */
public interface ToolPresenter {
}
