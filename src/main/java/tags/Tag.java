/*
 * A JSON mapper fills the public name field from each entry of the list.
 */
package tags;

/**
 * One topic of the remote config "tags" list: {"name": "..."}.
 */
public class Tag {
    public String name;
}
