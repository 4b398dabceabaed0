/*
 * Stands in for the Baidu map SDK's MapView (the SDK is not served here; the map renderer is not
 * rebuilt): a plain FrameLayout holding a placeholder map surface, a logo and zoom buttons.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Shows a BaiduMap. Children, in order: the map surface (index 0), the logo (index 1, which apps
 * remove) and the zoom buttons (index 2). The surface draws no map tiles: only a grid that moves
 * with the map, the markers, the polylines and the centre's coordinates. Dragging it moves the map
 * centre.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final MapSurface surface;
    private final View zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        surface = new MapSurface(context, map);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextColor(Color.GRAY);
        logo.setTextSize(10);
        logo.setPadding(8, 4, 8, 4);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        LinearLayout zoom = new LinearLayout(context);
        zoom.setOrientation(LinearLayout.VERTICAL);
        zoom.addView(zoomButton(context, "+", 1f));
        zoom.addView(zoomButton(context, "-", -1f));
        zoomControls = zoom;
        addView(zoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Releases the map: no more status reports are made. */
    public void onDestroy() {
        map.destroy();
    }

    void redraw() {
        surface.invalidate();
    }

    private Button zoomButton(Context context, String label, final float step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                float zoom = map.getMapStatus().zoom + step;
                map.changeStatus(new MapStatusUpdate(new MapStatus(null, zoom)),
                        BaiduMap.OnMapStatusChangeListener.REASON_API_ANIMATION);
            }
        });
        return button;
    }

    /** Placeholder map surface: background, moving grid, markers, centre text; handles drags. */
    private static final class MapSurface extends View {
        private static final double METRES_PER_DEGREE = 111320.0;
        private static final float GRID_METRES = 1000f;

        private final BaiduMap map;
        private final Paint gridPaint = new Paint();
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float lastX;
        private float lastY;
        private float downX;
        private float downY;
        private boolean dragging;

        MapSurface(Context context, BaiduMap map) {
            super(context);
            this.map = map;
            gridPaint.setColor(Color.rgb(220, 214, 200));
            gridPaint.setStrokeWidth(1f);
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(24f);
            dotPaint.setColor(Color.rgb(230, 70, 60));
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /** Metres one pixel covers at the current zoom. */
        private double metresPerPixel() {
            return Math.pow(2, 18 - map.getMapStatus().zoom);
        }

        private float screenX(LatLng point, LatLng centre, double mpp) {
            double metres = (point.longitude - centre.longitude) * METRES_PER_DEGREE
                    * Math.cos(Math.toRadians(centre.latitude));
            return (float) (getWidth() / 2.0 + metres / mpp);
        }

        private float screenY(LatLng point, LatLng centre, double mpp) {
            double metres = (point.latitude - centre.latitude) * METRES_PER_DEGREE;
            return (float) (getHeight() / 2.0 - metres / mpp);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int type = map.mapType();
            canvas.drawColor(type == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(70, 90, 60)
                    : type == BaiduMap.MAP_TYPE_NONE ? Color.WHITE : Color.rgb(242, 239, 233));
            MapStatus status = map.getMapStatus();
            LatLng centre = status.target;
            double mpp = metresPerPixel();
            float step = (float) (GRID_METRES / mpp);
            if (step >= 8f) {
                double eastMetres = centre.longitude * METRES_PER_DEGREE * Math.cos(Math.toRadians(centre.latitude));
                double northMetres = centre.latitude * METRES_PER_DEGREE;
                float offX = (float) (-(eastMetres % GRID_METRES) / mpp + getWidth() / 2.0) % step;
                float offY = (float) ((northMetres % GRID_METRES) / mpp + getHeight() / 2.0) % step;
                for (float x = offX < 0 ? offX + step : offX; x < getWidth(); x += step) {
                    canvas.drawLine(x, 0, x, getHeight(), gridPaint);
                }
                for (float y = offY < 0 ? offY + step : offY; y < getHeight(); y += step) {
                    canvas.drawLine(0, y, getWidth(), y, gridPaint);
                }
            }
            for (Overlay overlay : map.overlays()) {
                if (overlay.options instanceof PolylineOptions) {
                    drawPolyline(canvas, (PolylineOptions) overlay.options, centre, mpp);
                }
            }
            for (Overlay overlay : map.overlays()) {
                if (overlay.options instanceof MarkerOptions) {
                    drawMarker(canvas, (MarkerOptions) overlay.options, centre, mpp);
                }
            }
            canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.1f",
                    centre.latitude, centre.longitude, status.zoom), 16f, 36f, textPaint);
        }

        private void drawPolyline(Canvas canvas, PolylineOptions line, LatLng centre, double mpp) {
            linePaint.setColor(line.color);
            linePaint.setStrokeWidth(line.width);
            LatLng previous = null;
            for (LatLng point : line.points) {
                if (previous != null) {
                    canvas.drawLine(screenX(previous, centre, mpp), screenY(previous, centre, mpp),
                            screenX(point, centre, mpp), screenY(point, centre, mpp), linePaint);
                }
                previous = point;
            }
        }

        private void drawMarker(Canvas canvas, MarkerOptions marker, LatLng centre, double mpp) {
            float x = screenX(marker.position, centre, mpp);
            float y = screenY(marker.position, centre, mpp);
            Drawable icon = null;
            if (marker.icon != null) {
                try {
                    icon = ContextCompat.getDrawable(getContext(), marker.icon.resourceId);
                } catch (RuntimeException e) {
                    icon = null;
                }
            }
            if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                icon.setBounds((int) x - w / 2, (int) y - h, (int) x + w / 2, (int) y);
                icon.draw(canvas);
            } else {
                canvas.drawCircle(x, y, 10f, dotPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                        map.gestureStart();
                    }
                    if (dragging) {
                        double mpp = metresPerPixel();
                        LatLng centre = map.getMapStatus().target;
                        double dx = (event.getX() - lastX) * mpp;
                        double dy = (event.getY() - lastY) * mpp;
                        double lat = centre.latitude + dy / METRES_PER_DEGREE;
                        double lng = centre.longitude
                                - dx / (METRES_PER_DEGREE * Math.cos(Math.toRadians(centre.latitude)));
                        map.gestureMove(new LatLng(Math.max(-85, Math.min(85, lat)), lng));
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        map.gestureFinish();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
