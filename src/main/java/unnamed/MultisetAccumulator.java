/*
 * BiConsumer that passes its stored element mapper and count mapper, the Multiset given as the
 * first argument and the element given as the second to ImmutableSortedMultiset.lj.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/**
 * Accumulator that adds mapped elements with mapped counts to a {@link Multiset}.
 */
@SuppressWarnings("unchecked")
public final class MultisetAccumulator implements BiConsumer {

  public final Function mapper;
  public final ToIntFunction countMapper;

  public MultisetAccumulator(
      Function mapper, ToIntFunction countMapper) {
    this.mapper = mapper;
    this.countMapper = countMapper;
  }

  @Override
  public final void accept(Object left, Object right) {
    // left must be a Multiset or the cast throws; right is passed on without a cast.
    ImmutableSortedMultiset.lj(mapper, countMapper, (Multiset) left, right);
  }
}
