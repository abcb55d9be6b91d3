package geeta.apps.dpandstatus;

/**
 * HINDI STATUS tab: the status categories of StatusCategoryFragment, opening the Hindi statuses.
 */
public class HindiStatusFragment extends StatusCategoryFragment {

    public HindiStatusFragment() {
        // Set in the constructor, so it replaces the ENGLISH default before any tap.
        languageType = "HINDI";
    }
}
