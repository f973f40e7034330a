/*
 * Draws two fractions side by side, each a top string, a short bar and a bottom string, on a grid
 * sized from the view's dimensions. The constructors run init() before the view has a size, so
 * every layout value starts at zero. The first onDraw() reads the size, reruns init() and requests
 * another pass. drawUpdater() supplies the four strings and the visibility flag that onDraw()
 * reads.
 */
package ru.mimera.fractions2.Theory.D_theory_comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class D_theory_title extends View {

    float centerX, centerY, cell, textSize = 1f;
    Paint paintSubTitle, paintLeftText, paintLine;
    int textColor = Color.BLACK;
    float[] cell_x_positions = new float[6], cell_y_positions = new float[3];
    int[] res_cell_x_positions = {-2, -1, 0, 1, 2, 3};
    boolean screenGet = true, showSignal = false;
    String[] nums = new String[4];

    public D_theory_title(Context context) {
        super(context);
        init();
    }
    public D_theory_title(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public D_theory_title(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){

        // Sizes follow the shorter half-dimension: for an 800x600 view, centerY 300 is smaller, so
        // textSize is 60 and cell is 75.
        if(centerY > centerX){
            textSize = centerX / 5f;
            cell = centerX / 4f;
        } else {
            textSize = centerY / 5f;
            cell = centerY / 4f;
        }

        // Columns are centerX plus the offsets in res_cell_x_positions, in cells: 250, 325, 400,
        // 475, 550, 625 in the 800x600 example. The rows below sit 2, 2.5 and 3.25 cells under the
        // centre: 450, 487.5, 543.75.
        for (int i = 0; i < 6; i++){
            cell_x_positions[i] = centerX + (cell * res_cell_x_positions[i]);
        }

        cell_y_positions[0] = (centerY + (cell * 2f));
        cell_y_positions[1] = (centerY + ((cell/2f) * 5f));
        cell_y_positions[2] = (centerY + ((cell/4f) * 13f));

        paintSubTitle = new Paint();
        paintSubTitle.setStyle(Paint.Style.FILL);
        paintSubTitle.setTextSize(textSize);
        paintSubTitle.setTextAlign(Paint.Align.CENTER);
        paintSubTitle.setColor(textColor);

        paintLeftText = new Paint();
        paintLeftText.setStyle(Paint.Style.FILL);
        paintLeftText.setTextSize(textSize);
        paintLeftText.setTextAlign(Paint.Align.LEFT);
        paintLeftText.setColor(textColor);

        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(textColor);
        paintLine.setStrokeWidth(3);
    }

    public void drawUpdater(String arrayNums[], boolean showSignal){

        // Keeps the array reference, and onDraw() reads indices 0 to 3, so the array needs at
        // least four entries. There is no invalidate() here, so the change shows on the next
        // redraw.
        nums = arrayNums;
        this.showSignal = showSignal;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(screenGet) {
            centerX = (getWidth() / 2);
            centerY = getHeight() / 2;
            screenGet = false;
            init();
            invalidate();
        }

        if(showSignal){
            canvas.drawText(nums[0],  cell_x_positions[0], cell_y_positions[0], paintSubTitle);

            // The bar is one cell long, centred on the fraction's column, an eighth of a cell
            // above the middle row. In the 800x600 example it runs from x 212.5 to 287.5 at y
            // 478.125.
            canvas.drawLine(cell_x_positions[0] - cell/2, cell_y_positions[1] - cell/8f, cell_x_positions[1] - cell/2, cell_y_positions[1] - cell/8f, paintLine);
            canvas.drawText(nums[1],  cell_x_positions[0], cell_y_positions[2], paintSubTitle);

            canvas.drawText(nums[2],  cell_x_positions[4], cell_y_positions[0], paintSubTitle);

            canvas.drawLine(cell_x_positions[4] - cell/2f, cell_y_positions[1] - cell/8f, cell_x_positions[5] - cell/2f, cell_y_positions[1] - cell/8f, paintLine);
            canvas.drawText(nums[3],  cell_x_positions[4], cell_y_positions[2], paintSubTitle);
        }
    }
}
