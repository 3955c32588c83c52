package counter;

import h7.d_2;
import h7.o_2;

import i.i_2;

import net.FailureCallback;
import net.SuccessCallback;

public class CounterUpdateHandler implements o_2 {

    public final d_2 counterService;

    public final SuccessCallback successHandler;
    public final FailureCallback errorHandler;

    public CounterUpdateHandler(d_2 counterService,
                                SuccessCallback successHandler,
                                FailureCallback errorHandler)
    {
        this.counterService = counterService;
        this.successHandler = successHandler;
        this.errorHandler = errorHandler;
    }

    @Override
    public void a(h7.a_2 error)
    {
        errorHandler.onFailure(error.b());
    }

    @Override
    public void b(i_2 acceptedMessage)
    {
        tasks.Task<Void> clicksPatch;
        // Writes the stored count plus one, so a stored 41 becomes 42. When k is empty, the first
        // value written is 1.
        if (!((u7.i_2) acceptedMessage.l).k.isEmpty()) {
            Long currentClicks = (Long) ((u7.i_2) acceptedMessage.l).k.getValue();
            clicksPatch = counterService.b(currentClicks + 1);
        } else {
            clicksPatch = counterService.b(1L);
        }
        // The write's success and failure go to the handlers given in the constructor.
        clicksPatch.e(successHandler).c(errorHandler);
    }
}
