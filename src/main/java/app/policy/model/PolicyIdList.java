package app.policy.model;

import java.util.ArrayList;

/**
 * Ids of the clauses the user accepted, sent with a sign-in (policy_id_list).
 */
public class PolicyIdList extends ArrayList<Integer> {
}
