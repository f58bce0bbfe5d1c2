/*
 * Bottom sheet that inflates a panel of service tiles and gives each one a click listener. The
 * listener starts that tile's activity, then dismisses the sheet so only the new screen remains on
 * top.
 */
package in.co.bratenex.MoreServices;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.co.bratenex.Datacard__Recharge;
import in.co.bratenex.Electricity;
import in.co.bratenex.Gas;
import in.co.bratenex.Postpaid;
import in.co.bratenex.R;
import in.co.bratenex.Telephone;
import in.co.bratenex.Water;

// The services that the dashboard itself does not show, opening the same screens as AllService
public class MoreServicesBottomSheet3DialogFragment extends BottomSheetDialogFragment
{
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_more_services, container, false);

        // tiles and screens are parallel arrays: the tile at index i opens the class at index i.
        // For example, index 5 pairs ll_gas with Gas. Both arrays must be edited together and kept
        // the same length, or a tile opens the wrong screen or the loop runs off the shorter
        // array.
        int[] tiles = {R.id.ll_datacard, R.id.ll_postpaid, R.id.ll_landline, R.id.ll_electricity, R.id.ll_water, R.id.ll_gas};
        Class<?>[] screens = {Datacard__Recharge.class, Postpaid.class, Telephone.class, Electricity.class, Water.class, Gas.class};
        for (int i = 0; i < tiles.length; i++)
        {
            // Copied into a final local so each anonymous listener captures the class of its own
            // iteration, not the loop counter.
            final Class<?> screen = screens[i];
            view.findViewById(tiles[i]).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startActivity(new Intent(getActivity(), screen));
                    // Dismissing after the start call closes the sheet, so it is not still showing
                    // on the dashboard when the user comes back.
                    dismiss();
                }
            });
        }
        return view;
    }
}
