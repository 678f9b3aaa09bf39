package code.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class SearchTest {
    /** A search is empty until a field filters: the "any" rows (0), unset age bounds (-1) and allowing unknown ages filter nothing. */
    @Test
    public void emptyUntilAFieldFilters() {
        assertTrue(new Search().setQ("").setSex(0).setCity("").setRelation(0).setAgeFrom(-1).setAgeTo(-1).setOnline(0)
                .setWithIndeterminateAge(1).isEmpty());
        for (Search s : List.of(new Search().setQ("Ann"), new Search().setSex(1), new Search().setCity("Kazan"),
                new Search().setRelation(4), new Search().setAgeFrom(18), new Search().setAgeTo(30), new Search().setOnline(1),
                new Search().setWithIndeterminateAge(0))) {
            assertFalse(s.isEmpty());
        }
    }
}
