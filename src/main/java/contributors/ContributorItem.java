package contributors;

/**
 * A contributor shown in a two-line contributor row.
 */
public class ContributorItem {
}
