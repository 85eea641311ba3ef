/*
 * Function bound to one AbstractBaseGraph$2 that applies one of three of its static mappings to
 * each input.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class lO implements Function {
    public final AbstractBaseGraph$2 lI;
    // Selects which AbstractBaseGraph$2 mapping is applied.
    public final int ll;

    public lO(AbstractBaseGraph$2 abstractBaseGraph$2, int i) {
        this.ll = i;
        this.lI = abstractBaseGraph$2;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // Codes 0 and 1 pick lj and ll; code 2 and every other value reach lI.
        switch (this.ll) {
            case 0:
                return AbstractBaseGraph$2.lj(this.lI, obj);
            case 1:
                return AbstractBaseGraph$2.ll(this.lI, obj);
            default:
                return AbstractBaseGraph$2.lI(this.lI, obj);
        }
    }
}
